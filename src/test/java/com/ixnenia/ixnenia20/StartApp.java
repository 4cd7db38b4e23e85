package com.ixnenia.ixnenia20;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Starts the app the way its launcher does, with Robolectric as the host, and prints the home
// screen: mvn test -Dtest=StartApp
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        HomeActivity activity = HomeActivityTest.start();
        System.out.println(activity.getTitle());
        for (int id : new int[]{R.id.Pick3Number, R.id.Pick4Number, R.id.JackpotNumber, R.id.openButton}) {
            System.out.println(((TextView) activity.findViewById(id)).getText());
        }
    }
}
