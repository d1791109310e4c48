/*
 * First login screen. It colours the word "Instantly" in the title and prepares a LoginFragment
 * with fade and shared-element transitions. It passes login-button clicks to a
 * MachineEventConsumer together with that fragment. Once the activity exists, it sets an
 * info-dialog preference flag and asks the host activity for coarse and fine location permission.
 */
package com.torsalix.bbinstant.ui.login.prelogin;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.transition.Fade;

import com.torsalix.bbinstant.R;
import com.jakewharton.rxbinding3.view.RxView;
import com.torsalix.bbinstant.core.machine.impl.MachineEventConsumer;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.login.DetailsTransition;
import com.torsalix.bbinstant.ui.login.LoginFragment;
import com.torsalix.bbinstant.ui.login.ParentFragment;

import io.reactivex.disposables.CompositeDisposable;

public class PreLoginFragment extends ParentFragment {

    public LinearLayout layoutLogin;
    public ImageView vendingMachineImage;

    public CompositeDisposable disposables;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        return;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate and disposed in onDetach. The click subscription made in
        // onViewCreated is cleared in onDestroyView.
        disposables = new CompositeDisposable();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pre_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new LoginFragment is created for each view creation, and its transitions are set
        // before it is handed to the click consumer.
        LoginFragment loginFragment = new LoginFragment();

        Button btnLogin = view.findViewById(R.id.btnRegisterLogin);
        layoutLogin = view.findViewById(R.id.layoutLogin);
        vendingMachineImage = view.findViewById(R.id.imageVendingMachine);
        final TextView title = view.findViewById(R.id.txtTitle);

        // The shared-element transition matches elements by this name, so the login screen's
        // matching element must use the same string.
        ViewCompat.setTransitionName(layoutLogin, "sharedLayout");
        loginFragment.setSharedElementEnterTransition(new DetailsTransition());
        loginFragment.setEnterTransition(new Fade());
        setExitTransition(new Fade());
        loginFragment.setSharedElementReturnTransition(new DetailsTransition());

        // Each click on the button is forwarded to MachineEventConsumer with the code 4, this
        // fragment and the prepared LoginFragment.
        disposables.add(
                RxView.clicks(btnLogin).subscribe(new MachineEventConsumer(
                        4,
                        this,
                        loginFragment
                )));

        String platitle = getString(R.string.pre_login_title);
        String bbinstant = "Instantly";
        int fontcolor = requireActivity().getResources().getColor(R.color.colorPrimary);
        // The title resource must contain "Instantly"; otherwise indexOf gives -1 and setSpan
        // throws. For "Get snacks Instantly", pos is 11 and the span covers characters 11–20.
        int pos = platitle.indexOf(bbinstant);
        SpannableString str = new SpannableString(platitle);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(fontcolor);
        str.setSpan(foregroundColorSpan1, pos, pos + bbinstant.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(str);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() keeps the container usable, so a recreated view can add its new click
        // subscription.
        disposables.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After dispose() the container rejects new subscriptions, which is why it is used only
        // once the fragment leaves its activity.
        disposables.dispose();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set each time the fragment's activity is created, before the permission prompt. The
        // result of the prompt goes to the host activity with request code 102.
        PreferenceStore.getInstance().putBoolean("IS_INFO_DIALOG_SHOWN", true);
        // ask for location access from the activity hosting this fragment
        ActivityCompat.requestPermissions((Activity) getContext(),
                new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"},
                102);
    }
}
