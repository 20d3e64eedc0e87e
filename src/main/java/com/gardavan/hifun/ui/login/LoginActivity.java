/*
 * Hosts the login navigation graph in the login_nav_fragment container. Activity and permission
 * results are forwarded to CompleteInfoFragment when it is the first child of that host. Up
 * navigation goes to the host's NavController, and falls back to the default behaviour when the
 * host fragment is not found.
 */
package com.gardavan.hifun.ui.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.BaseActivity;

/**
 * description: 登录页面
 * <p>
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.login_nav_fragment);
        // Only the first child of the NavHostFragment is checked; when CompleteInfoFragment is not
        // at that position, the result goes no further than this activity.
        Fragment fragment = ((NavHostFragment) f).getChildFragmentManager().getFragments().get(0);
        if (fragment instanceof CompleteInfoFragment) {
            ((CompleteInfoFragment) fragment).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.login_nav_fragment);
        // Same lookup as in onActivityResult, forwarding permission results to
        // CompleteInfoFragment.
        Fragment fragment = ((NavHostFragment) f).getChildFragmentManager().getFragments().get(0);
        if (fragment instanceof CompleteInfoFragment) {
            ((CompleteInfoFragment) fragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.login_nav_fragment);
        if (fragment != null) {
            NavController navController = NavHostFragment.findNavController(fragment);
            // Returns false when the graph has nothing to pop, leaving the up action unhandled.
            return navController.navigateUp();
        } else {
            return super.onSupportNavigateUp();
        }
    }
}
