package com.evlaro.realsteelfit;

import org.junit.Before;
import org.junit.BeforeClass;

/** A fresh stand-in server for each test class, and the demo user signed in for each test. */
public abstract class SignedInTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.restart();
    }

    @Before
    public void signIn() {
        Screens.signIn("1");
    }
}
