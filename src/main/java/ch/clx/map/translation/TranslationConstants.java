/*
 * Collects the string keys for translation lookups. The top-level *_MODULE_NAME and *_NAME
 * constants name a module, which is the first argument to ITranslationProvider.get. Each nested
 * class is named like one module's string and holds keys for that module, so get(MAPS_MODULE_NAME,
 * Maps.CLUSTER_ON) reads translations[language]["Maps"]["cluster_on"]. Only the string values
 * matter for lookup, and JSON key matching is exact and case-sensitive, so a changed value must
 * also be changed in the translation data.
 */
package ch.clx.map.translation;

public final class TranslationConstants
{
    /**
     * The private constructors here and in each nested class keep these holders from being
     * instantiated.
     */
    private TranslationConstants()
    {
    }

    // CORE
    public static final String CORE_MODULE_NAME = "Core";
    /**
     * These button keys sit outside any nested class, so the caller chooses the module they are
     * read from.
     */
    public static final String BUTTON_CANCEL_KEY = "button_cancel";
    public static final String BUTTON_OK_KEY = "button_ok";
    public static final String BUTTON_NEXT = "button_next";
    public static final String BUTTON_YES_KEY = "button_yes";
    public static final String BUTTON_NO_KEY = "button_no";

    public static final String BUTTON_GO_BACK_KEY = "button_go_back";

    public static final String BUTTON_CLOSE = "button_close";

    public static final String BUTTON_RESEND_CODE_KEY =  "button_resend";

    public static final class Core
    {
        public static final String BUTTON_DISMISS_KEY = "button_dismissAll";
        private Core() {}
    }

    /**
     * Module names; each is a top-level key under a language entry in the translation data.
     */
    public static final String MAPS_MODULE_NAME = "Maps";
    public static final String UPDATER_MODULE_NAME = "Updater";
    public static final String SETTINGS_MODULE_NAME = "Settings";
    public static final String DELETE_BINDINGS_MODULE_NAME = "DeleteBindings";
    public static final String SML_MODULE_NAME = "SML";
    public static final String ACTIVATION_CODE_AUTHENTICATOR_MODULE_NAME = "ActivationCodeActivator";
    public static final String PIN_MODULE_NAME = "Pin";
    public static final String ACTIVITY_BASE_NAME = "ActivityBase";
    public static final String PDF_DOWNLOADER_NAME = "PDF";
    public static final String DASHBOARD_MODULE_NAME = "Dashboard";

    public static final String SCANNER_MODULE_NAME = "Scanner";
    public static final String EMAIL_MODULE = "Email";
    /**
     * A key, not a module name, although it sits among the module names.
     */
    public static final String EMAIL_CHOOSER_TITLE = "chooser_title";

    //MAPS SPECIFIC
    public static final class Maps
    {
        /**
         * Keys for layer toggles, clustering and map types, grouped under the Maps name.
         */
        public static final String CLUSTER_OFF = "cluster_off";
        public static final String CLUSTER_ON = "cluster_on";
        public static final String MAP_ATMS = "map_atms";
        public static final String MAP_BRANCHES = "map_branches";
        public static final String MAP_CLOSE_SETTINGS = "map_close_settings";
        public static final String MAP_CLUSTER_SWITCH = "map_cluster_switch";
        public static final String MAP_SETTINGS = "map_settings";
        /**
         * The constant name differs from its key value, and lookup uses the value.
         */
        public static final String MAP_SETTINGS_ICON = "vertical_ellipsis";
        public static final String MAP_TYPE_HYBRID = "map_type_hybrid";
        public static final String MAP_TYPE_NORMAL = "map_type_normal";
        public static final String MAP_TYPE_SATELLITE = "map_type_satellite";

        private Maps()
        {
        }
    }

    //ACTIVITY BASE SPECIFIC
    public static final class ActivityBase
    {
        /**
         * Keys for the exit confirmation, given as a message and its title.
         */
        public static final String CONFIRM_EXIT = "confirm_exit";
        public static final String CONFIRM_EXIT_TITLE = "confirm_exit_title";

        private ActivityBase()
        {
        }
    }

    //DELETE BINDING SPECIFIC
    public static final class DeleteBindings
    {
        public static final String REQUEST = "delete_bindings_request";
        public static final String CONFIRM = "delete_bindings_confirm";

        private DeleteBindings()
        {
        }
    }

    //SML SPECIFIC
    public static final class SML
    {
        /**
         * The sml_ and pin_ prefixes are part of the stored keys and must appear in the data as
         * written.
         */
        public static final String ENTER_ACTIVATION_CODE = "sml_enter_activation_code";
        public static final String EMPTY_ACTIVATION_CODE = "sml_empty_activation_code";
        public static final String PIN_DEACTIVATED_TITLE = "pin_deactivated_title";
        public static final String PIN_DEACTIVATED_TEXT = "pin_deactivated_text";

        private SML()
        {
        }
    }

    //PIN SPECIFIC
    public static final class Pin
    {
        /**
         * Keys for PIN entry, change and validation; a missing one would show a placeholder such
         * as "!Pin.pin_empty!".
         */
        public static final String ENTER_CURRENT_PIN = "pin_enter_current_pin";
        public static final String ENTER_NEW_PIN = "pin_enter_new_pin";
        public static final String CONFIRM_NEW_PIN = "pin_confirm_new_pin";
        public static final String INVALID_PIN = "pin_invalid";
        public static final String CHANGE_PIN_TITLE = "pin_change_title";
        public static final String CONFIRMATION_PIN_DOES_NOT_MATCH = "pin_confirmation_no_match";
        public static final String EMPTY_PIN = "pin_empty";
        public static final String INVALID_PIN_LENGTH = "pin_invalid_length";
        public static final String NEW_PIN_CANT_EQUAL_OLD = "pin_new_equals_old";
        public static final String EMPTY_PIN_ON_CHANGE = "pin_empty_onchange";
        public static final String INVALID_PIN_ON_CHANGE = "pin_invalid_on_change";

        /**
         * These values join words without underscores (confirmpin, setpin), so they must be copied
         * into the data exactly.
         */
        public static final String PIN_ENTRY_CONFIRM_OK_BUTTON = "pin_confirmpin_ok_button";
        public static final String PIN_ENTRY_SET_PIN_OK_BUTTON = "pin_setpin_ok_button";
        public static final String PIN_ENTRY_AUTHENTICATE_OK_BUTTON = "pin_authenticatepin_ok_button";
        public static final String PIN_ENTRY_CANCEL_BUTTON = "pin_cancel_button";

        private Pin()
        {
        }
    }

    public static final class ActivationCodeActivator
    {
        /**
         * Unlike the other keys, these values are camelCase, and lookups must match that exactly.
         */
        public static final String EXPIRED_CODE_ERROR = "expiredCodeError";
        public static final String INVALID_CODE_ERROR = "invalidCodeError";
        public static final String EMPTY_CODE_ERROR = "emptyCodeError";
        public static final String DIALOG_TITLE = "dialogTitle";
        private ActivationCodeActivator() { }
    }
}
