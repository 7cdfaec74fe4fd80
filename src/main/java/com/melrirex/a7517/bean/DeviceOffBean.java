/*
 * Gson maps the reply's functions object onto FunctionsBean by field name, and each named entry
 * onto a subclass of ValueBean whose only data is the modelValue string. An entry missing from the
 * JSON leaves its getter returning null, so a caller checks for null before calling getModelValue.
 */
package com.melrirex.a7517.bean;

/**
 * Gson target for the state the chair reports while it is off (it carries "resetSucccessFlag"):
 * child lock, anti-pinch, zero gravity and the back/leg positions, each as a "modelValue".
 */
public class DeviceOffBean {
    private FunctionsBean functions;

    public FunctionsBean getFunctions() {
        return functions;
    }

    /**
     * Field names must match the JSON keys exactly, including the spelling resetSucccessFlag,
     * because no serialized-name annotation is used.
     */
    public static class FunctionsBean {
        private PowerOffChildLockBean powerOffChildLock;
        private PowerOffPinchBean powerOffPinch;
        private PowerOffZeroGravityBean powerOffZeroGravity;
        private PowerOffBackPosBean powerOffBackPos;
        private PowerOffLegPosYBean powerOffLegPosY;
        private PowerOffLegPosXBean powerOffLegPosX;
        private ResetSucccessFlagBean resetSucccessFlag;

        public PowerOffChildLockBean getPowerOffChildLock() {
            return powerOffChildLock;
        }

        public PowerOffPinchBean getPowerOffPinch() {
            return powerOffPinch;
        }

        public PowerOffZeroGravityBean getPowerOffZeroGravity() {
            return powerOffZeroGravity;
        }

        public PowerOffBackPosBean getPowerOffBackPos() {
            return powerOffBackPos;
        }

        public PowerOffLegPosYBean getPowerOffLegPosY() {
            return powerOffLegPosY;
        }

        public PowerOffLegPosXBean getPowerOffLegPosX() {
            return powerOffLegPosX;
        }

        public ResetSucccessFlagBean getResetSucccessFlag() {
            return resetSucccessFlag;
        }

        /**
         * Gson fills the inherited private modelValue for every subclass, so
         * {"powerOffPinch":{"modelValue":"1"}} makes getPowerOffPinch().getModelValue() return
         * "1".
         */
        public static class ValueBean {
            private String modelValue;

            public String getModelValue() {
                return modelValue;
            }
        }

        /**
         * The subclasses add no fields; each gives one entry its own type.
         */
        public static class PowerOffChildLockBean extends ValueBean {
        }

        public static class PowerOffPinchBean extends ValueBean {
        }

        public static class PowerOffZeroGravityBean extends ValueBean {
        }

        public static class PowerOffBackPosBean extends ValueBean {
        }

        public static class PowerOffLegPosYBean extends ValueBean {
        }

        public static class PowerOffLegPosXBean extends ValueBean {
        }

        public static class ResetSucccessFlagBean extends ValueBean {
        }
    }
}
