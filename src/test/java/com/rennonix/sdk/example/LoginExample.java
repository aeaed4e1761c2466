/*
 * Runs a Robolectric activity on a 480 by 600 dp screen, draws its window into a bitmap and saves
 * it as a PNG. GameActivity turns on all four XSDK switches and seeds two saved accounts. It then
 * builds the panel, sets itself as the callback, refreshes the dropdown, asks for a saved account
 * to be filled and shows the panel as its content. Every callback only prints, so the console
 * lists each call the panel makes during setup.
 */
package com.rennonix.sdk.example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.rennonix.sdk.XSDK;
import com.rennonix.sdk.login.LoginView;
import com.rennonix.sdk.login.model.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The example, not a test: a game's use of the login panel under Robolectric. It prints each
 * call that the panel makes and writes what the screen shows to target/login-example.png.
 * Run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h600dp")
public class LoginExample {

    /** The game's screen. */
    public static class GameActivity extends Activity implements LoginView.LoginCallback {
        /**
         * This is the list handed over by getAccounts, so deleting a row in the dropdown removes
         * the entry from here.
         */
        private final ArrayList<AccountInfo> accounts = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Set before the LoginView below is built, so the panel comes up with all four links
            // shown.
            XSDK.getInstance().setIsShowForPwd(true);
            XSDK.getInstance().setIsShowKefu(true);
            XSDK.getInstance().setIsShowTempLogin(true);
            XSDK.getInstance().setIsShowQuickRegister(true);
            accounts.add(new AccountInfo("player1", "secret1"));
            accounts.add(new AccountInfo("player2", "secret2"));

            LoginView loginView = new LoginView(this);
            // The callback comes before refreshDropdown and autoFill because both work from the
            // accounts the game supplies.
            loginView.setCallback(this);
            loginView.refreshDropdown();
            // With true the panel fills a saved name and a password mask; LoginViewTest shows
            // false leaves both fields empty.
            loginView.autoFill(true);
            // The panel's root layout becomes the whole content of the activity.
            setContentView(loginView.getRootView());
        }

        public void onLogin(LoginView loginView, int mode, String userName, String password) {
            // For an untouched saved account the password printed is the panel's mask, not the
            // stored one.
            System.out.println("onLogin mode=" + mode + " user=" + userName + " password=" + password);
        }

        public void onAccountSelected(LoginView loginView, AccountInfo account) {
            System.out.println("onAccountSelected user=" + account.userName);
        }

        public ArrayList getAccounts(LoginView loginView) {
            System.out.println("getAccounts: " + accounts.size());
            return accounts;
        }

        public void onAccountRegister(LoginView loginView) {
            System.out.println("onAccountRegister");
        }

        public void onPhoneRegister(LoginView loginView) {
            System.out.println("onPhoneRegister");
        }

        public void onForgotPassword() {
            System.out.println("onForgotPassword");
        }

        public void onTempLogin(LoginView loginView) {
            System.out.println("onTempLogin");
        }

        public void onCustomerService() {
            System.out.println("onCustomerService");
        }

        public void onQuickRegister() {
            System.out.println("onQuickRegister");
        }
    }

    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so onCreate has
        // built the panel and the window is laid out before drawing.
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size; ARGB_8888 keeps full colour and alpha
        // for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        // Real pixels are drawn because of the NATIVE graphics mode set on the class.
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream does not create the
        // target directory, so it must already exist.
        File file = new File("target/login-example.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
