/*
 * Declares one factory method that takes a class and a ServiceRegistry and returns another
 * ComponentFactory.
 */
package app.callbacks;

import app.registry.ServiceRegistry;

public interface ComponentFactory {
    ComponentFactory create(Class aClass, ServiceRegistry registry);
}
