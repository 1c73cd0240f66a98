/*
 * Runs Login.performLogin off the UI thread, writes its result into the shared array, then posts
 * LoginAuthCallback to the UI thread.
 */
package mobile.com.py.mbusinessapp;

class LoginAuthThread extends Thread {
    final Login login;
    final boolean[] authResult;

    LoginAuthThread(Login login, boolean[] result) {
        this.login = login;
        this.authResult = result;
    }

    @Override
    public void run() {
        this.authResult[0] = this.login.performLogin();
        this.login.runOnUiThread(new LoginAuthCallback(this));
    }
}
