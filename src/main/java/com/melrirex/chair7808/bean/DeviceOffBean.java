/*
 * Read-only holder for the reset flag in a parsed message. Any level that is absent from the JSON
 * stays null, so callers null-check functions, the flag object and modelValue in turn.
 */
package com.melrirex.chair7808.bean;

/**
 * The chair's power-off state: {"functions": {"resetSucccessFlag": {"modelValue": ...}}}.
 */
public class DeviceOffBean {
    private FunctionsBean functions;

    public FunctionsBean getFunctions() {
        return functions;
    }

    public static class FunctionsBean {
        private ResetSucccessFlagBean resetSucccessFlag;

        public ResetSucccessFlagBean getResetSucccessFlag() {
            return resetSucccessFlag;
        }
    }

    public static class ResetSucccessFlagBean {
        private String modelValue;

        public String getModelValue() {
            return modelValue;
        }
    }
}
