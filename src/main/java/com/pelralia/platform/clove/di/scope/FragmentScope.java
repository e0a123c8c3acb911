/*
 * A javax.inject scope annotation, kept at runtime and documented, for marking bindings that share
 * one instance within a scope.
 */
package com.pelralia.platform.clove.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {
}
