package ch.clx.map.core;

/**
 * Interface to evaluate conditions.
 */
public interface IConditionEvaluator {

    /**
     * Registers the condition under the specified name. Replaces an existing condition with the same name.
     * @param name The name of the condition.
     * @param condition The condition.
     */
    void register(final String name, final ICondition condition);

    /**
     * Evaluates the specified condition. If the condition does not exist, returns true.
     * @param name The name of the condition to be evaluated.
     * @return true if the condition does not exist or it is true. Otherwise false.
     */
    boolean evaluate(final String name);
}
