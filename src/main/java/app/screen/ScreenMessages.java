/*
 * Holds the screen API's message types and the ScreenApi interface that ScreenApiSetup calls:
 * toggle receives a ToggleMessage, isEnabled returns an IsEnabledMessage.
 */
package app.screen;

/** The screen API's messages and interface, in the accessor form of generated message classes. */
public class ScreenMessages {

    public static class ToggleMessage {
        /**
         * Boxed, so it is null when the call carries no enable value.
         */
        private Boolean enable;

        public Boolean getEnable() {
            return enable;
        }

        public void setEnable(Boolean enable) {
            this.enable = enable;
        }
    }

    public static class IsEnabledMessage {
        private Boolean enabled;

        public Boolean getEnabled() {
            return enabled;
        }

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }
    }

    public interface ScreenApi {
        void toggle(ToggleMessage message);

        IsEnabledMessage isEnabled();
    }
}
