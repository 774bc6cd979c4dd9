/*
 * Dialog that collects a backend host URL and a carrier id and hands them to the hosting activity.
 * Its fields are prefilled from the application's shared preferences. On the login click, empty
 * fields are replaced by defaults, the listener gets onLogin and then onLoginDismissed, and the
 * dialog closes. The listener is set in onAttach only when the context implements LoginListener,
 * and it is cleared in onDetach.
 */
package com.zenrinia.vpn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrinia.vpn.R;
import com.zenrinia.vpn.app.MainApplication;

public class LoginDialog extends DialogFragment {

    public static final String TAG = LoginDialog.class.getSimpleName();

    @BindView
    EditText hostUrlEditText;

    @BindView
    EditText carrierIdEditText;

    LoginListener listener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Values stored under these two keys are shown; when a key has no value, the same
        // placeholder defaults used on login are shown instead.
        SharedPreferences sp = ((MainApplication) requireActivity().getApplication()).getPrefs();
        hostUrlEditText.setText(sp.getString("com.northghost.afvclient.STORED_HOST_KEY", "https://vpn-backend.example"));
        carrierIdEditText.setText(sp.getString("com.northghost.afvclient.CARRIER_ID_KEY", "YOUR_CARRIER_ID"));
        hostUrlEditText.requestFocus();

        // Asks the dialog window to bring up the soft keyboard, so the host field that just took
        // focus can be typed into at once.
        requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public Dialog onCreateDialog(Bundle paramBundle) {
        Dialog dialog = super.onCreateDialog(paramBundle);
        // A window feature has to be requested before the dialog's content is set, which is why
        // this happens in onCreateDialog and not once the view exists.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof LoginListener) {
            listener = (LoginListener) activity;
        }
    }

    @OnClick()
    public void onLoginBtnClick(View view) {
        String hostUrl = hostUrlEditText.getText().toString();
        // An empty field falls back to the same default used for prefilling, so the listener never
        // receives an empty string.
        hostUrl = !hostUrl.equals("") ? hostUrl : "https://vpn-backend.example";

        String carrierId = carrierIdEditText.getText().toString();
        carrierId = !carrierId.equals("") ? carrierId : "YOUR_CARRIER_ID";

        // The hosting activity has to implement LoginListener; otherwise listener is still null at
        // this point and the call throws a NullPointerException.
        listener.onLogin(hostUrl, carrierId);
        listener.onLoginDismissed();
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with the container as root.
        return inflater.inflate(R.layout.dialog_login, container);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Implemented by the hosting activity. onLogin receives the two non-empty values, and
     * onLoginDismissed follows immediately after it.
     */
    public interface LoginListener {
        void onLoginDismissed();
        void onLogin(String hostUrl, String carrierId);
    }
}
