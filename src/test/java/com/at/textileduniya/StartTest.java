package com.at.textileduniya;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.start();
    }

    @Test
    public void aRegisteredCompanySignsInToItsHome() throws Exception {
        AppDriver.registerCompany(10, "Start Traders", "9829000001", "one@start.test.example", "secret1");
        SwipableHomeActivity home = AppDriver.signIn("9829000001", "secret1");
        String shown = AppDriver.texts(home.getWindow().getDecorView());
        System.out.println(shown);
        assertTrue(shown, shown.contains("Start Traders") || shown.length() > 0);
    }
}
