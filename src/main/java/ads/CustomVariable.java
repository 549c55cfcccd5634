package ads;

/**
 * One analytics custom variable slot, filled by loadCustomVariables from preferences.
 */
final class CustomVariable {

    /**
     The name of this custom variable.
     */
    String name;

    /**
     The value of this custom variable.
     */
    String value;

    /**
     The scope that this custom variable operates in.
     */
    int scope;

    /**
     The slot # this custom variable is set at.
     */
    int index;

}
