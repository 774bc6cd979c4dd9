/*
 * Asks the user to confirm a VPN disconnect, or stops the VPN without asking. start stores the
 * mode and a callback in static fields and then launches the activity. onResume binds to
 * OpenVPNService and, unless in direct-stop mode, shows a localized Yes/No dialog. In direct-stop
 * mode the service connection callback stops the VPN and finishes as soon as the binder arrives.
 * The bound service is kept in a static field exposed by getOpenService; it is bound in onResume
 * and unbound in onPause.
 */
package com.zenrinia.vpn.openvpn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import com.zenrinia.vpn.R;
import com.zenrinia.vpn.app.MainApplication;
import com.zenrinia.vpn.databinding.ClosedDialogLayoutBinding;
import com.zenrinia.vpn.openvpn.core.OpenVPNService;
import com.zenrinia.vpn.openvpn.core.ProfileManager;
import com.zenrinia.vpn.utils.MyContextWrapper;

public class DisconnectVPNActivity extends Activity implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    /**
     * Static so that the values set in start survive into the new activity instance; each start
     * call overwrites both of them.
     */
    private static DialogClick dialogClickListener;
    private static boolean directStopServer = false;
    /**
     * Static and shared by every instance. It is set on connect, and onServiceDisconnected is the
     * only place that clears it.
     */
    protected static OpenVPNService mService;
    private AlertDialog dialog;

    public interface DialogClick {
        void onDialogButtonClick(Boolean status);
    }

    private ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Bound to OpenVPNService, get the service instance from the binder
            OpenVPNService.LocalBinder binder = (OpenVPNService.LocalBinder) service;
            mService = binder.getService();

            // Direct-stop mode waits until binding completes, so stopVpn can reach the service's
            // management interface.
            if (directStopServer) {
                stopVpn();
                finish();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mService = null;
        }
    };

    /**
     * Use this rather than a plain intent, or the static fields keep whatever the previous call
     * left in them (directStopServer starts out false).
     */
    public static void start(Context context, boolean isDirectStopServer, DialogClick clickListener) {
        directStopServer = isDirectStopServer;
        dialogClickListener = clickListener;
        Intent intent = new Intent(context, DisconnectVPNActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Caps the density at the device's stable density and the font scale at 1, then hands
        // super a context built from that configuration and wrapped by MyContextWrapper with "en".
        try {
            DisplayMetrics metrics = newBase.getResources().getDisplayMetrics();
            int currentDensity = metrics.densityDpi;

            if (currentDensity > DisplayMetrics.DENSITY_DEVICE_STABLE) {
                newBase.getResources().getConfiguration().densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
            }

            if (newBase.getResources().getConfiguration().fontScale > 1) {
                newBase.getResources().getConfiguration().fontScale = 1;
            }
            super.attachBaseContext(MyContextWrapper.wrap(newBase.createConfigurationContext(newBase.getResources()
                    .getConfiguration()), "en"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static OpenVPNService getOpenService() {
        return mService;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binds again on every resume, which pairs with the unbind in onPause.
        startVpnService();

        // The dialog check keeps a second dialog from appearing when the activity resumes while
        // one is still showing.
        if (!directStopServer && (dialog == null || !dialog.isShowing()))
            showDisconnectDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unbindService(mConnection);
    }

    private void showDisconnectDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.closed_dialog_layout, null);
        ClosedDialogLayoutBinding binding = ClosedDialogLayoutBinding.bind(view);
        dialogBuilder.setView(binding.getRoot());
        dialogBuilder.setOnCancelListener(this);

        // The language comes from preferences and defaults to "en". A code not listed below leaves
        // the layout's own texts in place.
        String selected_language = MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en");
        if (selected_language.equalsIgnoreCase("en")) {
            binding.btnCancel.setText("No");
            binding.btnOk.setText("Yes");
            binding.tvSubTitleReset.setText("Are you sure you want to disconnect?");
        } else if (selected_language.equalsIgnoreCase("hi")) {
            binding.btnCancel.setText("नही");
            binding.btnOk.setText("हाँ");
            binding.tvSubTitleReset.setText("क्या आप वाकई डिस्कनेक्ट करना चाहते हैं?");
        } else if (selected_language.equalsIgnoreCase("es")) {
            binding.btnCancel.setText("No");
            binding.btnOk.setText("Si");
            binding.tvSubTitleReset.setText("Estás segura de que quieres desconectar?");
        } else if (selected_language.equalsIgnoreCase("fr")) {
            binding.btnCancel.setText("Non");
            binding.btnOk.setText("Oui");
            binding.tvSubTitleReset.setText("Êtes-vous sûr de vouloir déconnecter le VPN ?");
        } else if (selected_language.equalsIgnoreCase("ar")) {
            binding.btnCancel.setText("لا");
            binding.btnOk.setText("نعم");
            binding.tvSubTitleReset.setText("هل أنت متأكد أنك تريد قطع الاتصال؟");
        } else if (selected_language.equalsIgnoreCase("de")) {
            binding.btnCancel.setText("NEIN");
            binding.btnOk.setText("Ja");
            binding.tvSubTitleReset.setText("Möchten Sie die Verbindung wirklich trennen?");
        } else if (selected_language.equalsIgnoreCase("in")) {
            binding.btnCancel.setText("TIDAK");
            binding.btnOk.setText("Ya");
            binding.tvSubTitleReset.setText("Apakah Anda yakin ingin memutuskan sambungan?");
        } else if (selected_language.equalsIgnoreCase("ja")) {
            binding.btnCancel.setText("いいえ");
            binding.btnOk.setText("はい");
            binding.tvSubTitleReset.setText("切断してもよろしいですか?");
        } else if (selected_language.equalsIgnoreCase("ko")) {
            binding.btnCancel.setText("아니요");
            binding.btnOk.setText("예");
            binding.tvSubTitleReset.setText("정말로 연결을 끊으시겠어요?");
        } else if (selected_language.equalsIgnoreCase("ru")) {
            binding.btnCancel.setText("Нет");
            binding.btnOk.setText("Да");
            binding.tvSubTitleReset.setText("Вы уверены, что хотите отключиться?");
        } else if (selected_language.equalsIgnoreCase("zh")) {
            binding.btnCancel.setText("不");
            binding.btnOk.setText("是的");
            binding.tvSubTitleReset.setText("您确定要断开连接吗？");
        }

        dialog = dialogBuilder.create();

        // Yes notifies the listener with true before stopping the VPN and closing.
        binding.btnOk.setOnClickListener(v -> {
            dialog.dismiss();
            if (dialogClickListener != null) {
                dialogClickListener.onDialogButtonClick(true);
            }
            stopVpn();
            finish();
        });

        // No closes without calling the listener.
        binding.btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }

    /**
     * Reports true only for BUTTON_POSITIVE, and stops the VPN only in that case. It finishes for
     * any button.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialogClickListener != null)
            dialogClickListener.onDialogButtonClick(which == DialogInterface.BUTTON_POSITIVE);
        if (which == DialogInterface.BUTTON_POSITIVE) {
            stopVpn();
        }
        finish();
    }

    public void stopVpn() {
        // The profile is marked disconnected even when no service is bound. The management stop
        // runs only once the binding has delivered a service that has management.
        ProfileManager.setConntectedVpnProfileDisconnected(this);
        if (mService != null && mService.getManagement() != null)
            mService.getManagement().stopVPN(false);
    }

    /**
     * Back press or another dialog cancel closes the activity without telling the listener.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        finish();
    }

    /**
     * Because of BIND_AUTO_CREATE the service is created if it is not already running.
     */
    public void startVpnService() {
        Intent intent = new Intent(this, OpenVPNService.class);
        intent.setAction("de.blinkt.openvpn.START_SERVICE");
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }
}
