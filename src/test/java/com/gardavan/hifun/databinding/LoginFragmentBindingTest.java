package com.gardavan.hifun.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.gardavan.hifun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginFragmentBindingTest {

    @Test
    public void inflatesMapsViewsAndShowsTheBoundAgreement() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        LoginFragmentBinding binding = LoginFragmentBinding.inflate(inflater);

        assertSame(binding.getRoot().findViewById(R.id.login), binding.loginButton);
        assertSame(binding, DataBindingUtil.bind(binding.getRoot()));

        binding.setVariable(4, new SpannableStringBuilder("I agree to the terms"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("I agree to the terms", binding.agreementView.getText().toString());
    }
}
