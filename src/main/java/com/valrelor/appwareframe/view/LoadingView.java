/*
 * Calls for showing, hiding, or turning a loading indicator into an error.
 */
package com.valrelor.appwareframe.view;

public interface LoadingView {

    void showLoadingIndicator(String msg);

    void hideLoadingIndicator();

    void showError(String message);
}
