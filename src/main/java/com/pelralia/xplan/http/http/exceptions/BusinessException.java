package com.pelralia.xplan.http.http.exceptions;

/**
 * 业务异常
 */
public class BusinessException extends Exception {
}
