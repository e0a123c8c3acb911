/*
 * Gathers text in one process-wide buffer, each entry starting on a new tab-indented line.
 * StringBuffer synchronizes each append. getLog returns an empty string after clear or before any
 * add.
 */
package com.pelralia.xplan.ble.cgm;

public class LogManager
{
    private StringBuffer allLog;

    public void add(String value)
    {
        if (null == allLog)
        {
            allLog = new StringBuffer();
        }
        allLog.append("\n\t").append(value);
    }

    public void clear()
    {
        allLog = null;
    }

    public String getLog()
    {
        if (allLog == null)
        {
            return "";
        } else
        {
            return allLog.toString();
        }
    }

    private LogManager()
    {
    }

    public static LogManager getIntanse()
    {
        return Holder.INSTANCE;
    }

    private static final class Holder
    {
        private static final LogManager INSTANCE = new LogManager();
    }
}
