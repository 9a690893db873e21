import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/** The MIDlet runs once for all tests, so they run in this order: exits come last. */
@RunWith(Suite.class)
@Suite.SuiteClasses({ StartTest.class, GameplayTest.class, RulesTest.class, MenuTest.class, SoftKeyTest.class })
public class AllTests {
}
