/*
 * Screen where a newly logged-in user sets a nickname and avatar before entering. It reads the
 * uuid from its arguments, wires the buttons, and hands avatar picking, activity results,
 * permission results and the final upload to a ProfileEditor created in onCreate, which reports a
 * chosen image back through AvatarPickListener.onImagePicked. Back and close both log the account
 * out first, so leaving without confirming discards the login.
 */
package com.gardavan.hifun.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.databinding.CompleteInfoBinding;
import com.gardavan.hifun.ui.BaseFragment2;
import com.gardavan.hifun.util.AppStringUtils;
import com.gardavan.hifun.util.KeyboardUtils;

public class CompleteInfoFragment extends BaseFragment2 implements AvatarPickListener {

    private CompleteInfoBinding binding;
    private String uuid;
    private ProfileEditor presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before any view exists, so the click handlers wired in
        // onViewCreated can use it; onDestroyView calls its onDestroy.
        presenter = new ProfileEditor(getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CompleteInfoBinding.inflate(inflater, container, false);
        // Without arguments uuid stays null and is passed as null to uploadUserInfo.
        if (getArguments() != null) {
            uuid = getArguments().getString("uuid");
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.backButton.setOnClickListener(CompleteInfoFragment::onBackClicked);
        binding.closeButton.setOnClickListener(this::onCloseClicked);
        binding.avatarImage.setOnClickListener(this::onPickAvatarClicked);
        binding.enterButton.setOnClickListener(this::onConfirmClicked);
    }

    /**
     * Static because it needs only the clicked view to find the NavController; it logs out, then
     * pops back to the previous destination.
     */
    private static void onBackClicked(View v) {
        AccountManager2.getInstance().logout();
        Navigation.findNavController(v).navigateUp();
    }

    /**
     * Logs out as well, but finishes the whole activity instead of navigating up.
     */
    private void onCloseClicked(View v) {
        AccountManager2.getInstance().logout();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void onPickAvatarClicked(View v) {
        presenter.pickAvatarSource();
    }

    private void onConfirmClicked(View v) {
        // An empty name stops here, so the keyboard stays open and nothing is uploaded.
        if (!AppStringUtils.isNotEmpty(binding.nameInput.getText())) {
            return;
        }
        KeyboardUtils.hideKeyboardIfShown(getActivity());
        presenter.uploadUserInfo(uuid, binding.nameInput.getText().toString().trim());
    }

    @Override
    public void onImagePicked(Uri mImageUri) {
        binding.avatarTips.setVisibility(View.GONE);
        // Hides the hint and stores the URI in the binding's avatarUri variable for the layout to
        // use.
        binding.setAvatarUri(mImageUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LoginActivity also forwards its own activity results to this method.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with no permissions, or with a grant count that differs from the permission
        // count, are dropped, so the presenter only sees arrays of matching, non-zero length.
        if (permissions == null || permissions.length == 0 ||
                grantResults == null || grantResults.length != permissions.length) {
            return;
        }
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
    }
}
