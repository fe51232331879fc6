/*
 * Builds the account tab from its layout and wires three text entries so that each tap starts its
 * own account activity. The fragment keeps no state and reads nothing back from those screens.
 */
package com.lantevex.yassirfoodclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.account.ChangePasswordActvity;
import com.lantevex.yassirfoodclient.activities.account.EditProfileActvity;
import com.lantevex.yassirfoodclient.activities.account.ManageAddressActivity;

/**
 * The home screen's account tab: one entry per account screen (saved addresses, change password,
 * edit profile), each opening its screen.
 */
public class AccountFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_account, container, false);
        // requireContext is read at tap time, while the fragment is attached; it throws if the
        // fragment has been detached.
        root.findViewById(R.id.fragment_account_TXT_addresses).setOnClickListener(
                v -> startActivity(new Intent(requireContext(), ManageAddressActivity.class)));
        root.findViewById(R.id.fragment_account_TXT_password).setOnClickListener(
                v -> startActivity(new Intent(requireContext(), ChangePasswordActvity.class)));
        root.findViewById(R.id.fragment_account_TXT_profile).setOnClickListener(
                v -> startActivity(new Intent(requireContext(), EditProfileActvity.class)));
        return root;
    }
}
