/*
 * Keeps named conditions in a map, where register replaces any entry with the same name.
 */
package ch.clx.map.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Evaluates whether a specific condition is true or false.
 */
public class ConditionEvaluator implements IConditionEvaluator {

    private final Map<String, ICondition> conditions = new HashMap<>();

    @Override
    public void register(final String name, final ICondition condition) {
        conditions.put(name, condition);
    }

    @Override
    public boolean evaluate(final String name) {
        final ICondition condition = conditions.get(name);

        // An unknown name counts as true, so evaluating a name that was never registered returns
        // true without calling anything.
        return condition == null || condition.evaluate();
    }
}
