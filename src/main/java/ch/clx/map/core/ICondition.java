package ch.clx.map.core;

/**
 * Evaluates a condition to either true or false.
 */
public interface ICondition {

    /**
     * Evaluates the condition.
     * @return true, if the condition is true. Otherwise false.
     */
    boolean evaluate();
}
