package ch.clx.map.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PluginRegistryTest {

    public interface Greeter { String greet(); }

    public static class Name { final String value; public Name(String value) { this.value = value; } }

    public static class NameGreeter implements Greeter {
        private final Name name;
        public NameGreeter(Name name) { this.name = name; }
        @Override public String greet() { return "hello " + name.value; }
    }

    public static class TwoConstructors implements Greeter {
        public TwoConstructors() { }
        public TwoConstructors(Name name) { }
        @Override public String greet() { return ""; }
    }

    @Test
    public void dependenciesResolveInAnyRegistrationOrderOnceAndActionsRunInOrder() {
        List<String> order = new ArrayList<>();
        PluginRegistry registry = new PluginRegistry();
        registry.registerSingle(Greeter.class, NameGreeter.class)
                .addPostCommitAction("post", p -> order.add("post"))
                .addCommitAction("commit", p -> order.add("commit " + p.resolve(Greeter.class).greet()));
        registry.registerInstance(Name.class, new Name("world"));

        IPluginProvider provider = registry.commit();

        assertEquals(List.of("commit hello world", "post"), order);
        assertSame(provider.resolve(Greeter.class), provider.resolve(Greeter.class));
    }

    @Test
    public void missingOrAmbiguousRegistrationsFail() {
        PluginRegistry registry = new PluginRegistry();
        registry.registerSingle(Greeter.class, NameGreeter.class);
        IPluginProvider provider = registry.commit();

        PluginLocatorException missing = assertThrows(PluginLocatorException.class, () -> provider.resolve(Greeter.class));
        assertTrue(missing.getMessage().contains(Name.class.getName()));
        assertThrows(java.util.NoSuchElementException.class, () -> provider.resolve(Runnable.class));
        assertThrows(PluginLocatorException.class, () -> registry.registerSingle(Greeter.class, TwoConstructors.class));
    }

    @Test
    public void aFactoryRegisteredOverAnInstanceIsUsedOnTheNextResolve() {
        PluginRegistry registry = new PluginRegistry();
        registry.registerInstance(Name.class, new Name("old"));
        IPluginProvider provider = registry.commit();
        assertEquals("old", provider.resolve(Name.class).value);

        registry.registerSingle(Name.class, p -> new Name("new"));

        assertEquals("new", provider.resolve(Name.class).value);
    }
}
