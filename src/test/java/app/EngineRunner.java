/*
 * Tests naming this runner in @RunWith get Robolectric's usual class loading for every package
 * except com.badlogic.gdx.physics.box2d.
 */
package app;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric, leaving the Box2D stand-in's native methods native so that the real physics runs. */
public class EngineRunner extends RobolectricTestRunner {
    public EngineRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starts from the default configuration for each test method and adds only the excluded
        // package, so those classes load without Robolectric's bytecode changes.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotInstrumentPackage("com.badlogic.gdx.physics.box2d").build();
    }
}
