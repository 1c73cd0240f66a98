/*
 * Runs on the UI thread after performLogin: re-enables the login button and, when the result is
 * false, marks the password field as incorrect.
 */
package mobile.com.py.mbusinessapp;

class LoginAuthCallback implements Runnable {
    final LoginAuthThread thread;

    LoginAuthCallback(LoginAuthThread t) {
        this.thread = t;
    }

    @Override
    public void run() {
        thread.login.getLoginButton().setEnabled(true);
        LoginAuthThread thread = this.thread;
        if (!thread.authResult[0]) {
            thread.login.getPasswordField().setError("contraseña incorrecto");
        }
    }
}
