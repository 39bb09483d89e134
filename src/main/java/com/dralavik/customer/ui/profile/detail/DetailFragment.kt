/*
 * Shows the user's name, email and phone from the activity-wide ProfileViewModel in editable
 * fields, and lets the user change the name, email and password. Each edit to the watched fields
 * compares the form with the view model and shows or hides the Save/Cancel row (layButton). Save
 * checks the password fields, then sends the update through ApiClient, with the network call on
 * the io scheduler and the result handled on the main thread. When the update succeeds, the new
 * name and email go back into the view model, so later comparisons use the saved values. The
 * binding and the running request last only from onCreateView to onDestroyView.
 */
package com.dralavik.customer.ui.profile.detail

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.dralavik.customer.R
import com.dralavik.customer.databinding.FragmentProfileDetailBinding
import com.dralavik.customer.ui.profile.ProfileViewModel
import com.dralavik.customer.util.DialogUtils
import com.dralavik.customer.util.LocaleManager
import com.dralavik.customer.webservice.ApiClient
import com.dralavik.customer.webservice.response.GeneralResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DetailFragment : Fragment() {

    private var _binding: FragmentProfileDetailBinding? = null

    /**
     * The binding is valid only between onCreateView and onDestroyView; reading it outside that
     * span throws, because the `!!` fails on null.
     */
    private val binding get() = _binding!!

    companion object {
        private const val ARG_SECTION_NUMBER = "section_number"
        @JvmStatic
        fun newInstance(sectionNumber: Int): DetailFragment {

            // The section number is stored in the arguments Bundle under ARG_SECTION_NUMBER, so it
            // is kept when the system recreates the fragment.
            return DetailFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SECTION_NUMBER, sectionNumber)
                }
            }
        }
    }

    /**
     * These flags record whether each password field shows plain text. Both start false, which
     * means masked.
     */
    private var confirmVisible = false
    private var newVisible = false
    /** The profile update under way, dropped with the view. */
    private var updateRequest: Disposable? = null

    /**
     * The ProfileViewModel is scoped to the activity, so this fragment shares one instance with
     * anything else in that activity.
     */
    private val profileViewModel by activityViewModels<ProfileViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fields are filled before the watchers are attached, so this first fill does not run
        // checkDataChanges or show the button row.
        setProfileData()

        // Each of the four watchers calls checkDataChanges on every edit. The phone field has no
        // watcher, so edits to it never show the row.
        binding.etFname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                checkDataChanges()
            }

            override fun afterTextChanged(s: Editable) {}
        })

        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                checkDataChanges()
            }

            override fun afterTextChanged(s: Editable) {}
        })

        binding.etNewPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                checkDataChanges()
            }

            override fun afterTextChanged(s: Editable) {}
        })

        binding.etConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                checkDataChanges()
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // setProfileData fires the watchers but does not touch the password fields, so
        // checkDataChanges may show the row again. Hiding it afterwards makes Cancel always close
        // the row.
        binding.btnCancel.setOnClickListener {
            setProfileData()
            binding.layButton.visibility = View.GONE
        }

        // Each tap flips between masked text with the "visible" icon and plain text with the "off"
        // icon. The cursor is then moved to the end of the text.
        binding.iNewVisibility.setOnClickListener {
            if (newVisible) {
                binding.etNewPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.iNewVisibility.setImageResource(R.drawable.ic_visibility_visible)
                newVisible = false
                binding.etNewPassword.setSelection(binding.etNewPassword.text.toString().length)
            } else {
                binding.etNewPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.iNewVisibility.setImageResource(R.drawable.ic_visibility_off)
                newVisible = true
                binding.etNewPassword.setSelection(binding.etNewPassword.text.toString().length)
            }
        }

        binding.iConfirmVisibility.setOnClickListener {
            if (confirmVisible) {
                binding.etConfirmPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.iConfirmVisibility.setImageResource(R.drawable.ic_visibility_visible)
                confirmVisible = false
                binding.etConfirmPassword.setSelection(binding.etConfirmPassword.text.toString().length)
            } else {
                binding.etConfirmPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.iConfirmVisibility.setImageResource(R.drawable.ic_visibility_off)
                confirmVisible = true
                binding.etConfirmPassword.setSelection(binding.etConfirmPassword.text.toString().length)
            }
        }

        binding.btnSave.setOnClickListener {
            val password = binding.etNewPassword.text.toString()
            // The length rule applies only when the field holds non-blank text, and it counts the
            // trimmed text, as updateProfile does. Example: "abcdefg " is rejected at length 7. A
            // blank field skips this check and goes to the match check.
            if (password.trim().isNotEmpty()) {
                val length = password.trim().length
                if (length < 8) {
                    DialogUtils.showDialog(
                        requireActivity(),
                        getString(R.string.sign_in_error_password_length)
                    )
                    return@setOnClickListener
                }
            }

            // The match check compares the untrimmed text. Example: "password1" and "password1 "
            // do not match. Two empty fields do match, so only the name and email are saved.
            val newPassword = binding.etNewPassword.text.toString()
            val confirmPassword = binding.etConfirmPassword.text.toString()
            if (newPassword != confirmPassword) {
                DialogUtils.showDialog(
                    requireActivity(),
                    getString(R.string.password_does_not_match)
                )
                return@setOnClickListener
            }

            updateProfile()
        }
    }

    /**
     * A "+60" prefix is dropped before display; for example, "+60123456789" shows as "123456789".
     * A value without that prefix is shown unchanged. Save never reads this field, because
     * updateProfile sends the phone value held in the view model.
     */
    private fun setProfileData() {
        binding.etFname.setText(profileViewModel.fullName.value)
        binding.etEmail.setText(profileViewModel.email.value)

        val phone = profileViewModel.phone.value
        binding.etPhone.setText(phone?.removePrefix("+60"))
    }

    /**
     * The row is shown as soon as any one check finds a difference. Name and email are compared
     * after trimming, so trailing spaces alone do not count. Example: the view model holds "Ana"
     * and the field holds "Ana ", which counts as no change. A null value in the view model never
     * equals the field text, so the row is shown. The password fields count as a change whenever
     * they hold non-blank text.
     */
    private fun checkDataChanges() {
        if (profileViewModel.fullName.value != binding.etFname.text.toString()
            .trim()
        ) {
            binding.layButton.visibility = View.VISIBLE
            return
        }
        if (profileViewModel.email.value != binding.etEmail.text.toString()
            .trim()
        ) {
            binding.layButton.visibility = View.VISIBLE
            return
        }
        val newPassword = binding.etNewPassword.text.toString().trim()
        if (newPassword.isNotEmpty()) {
            binding.layButton.visibility = View.VISIBLE
            return
        }
        val confirmPassword = binding.etConfirmPassword.text.toString().trim()
        if (confirmPassword.isNotEmpty()) {
            binding.layButton.visibility = View.VISIBLE
            return
        }
        binding.layButton.visibility = View.GONE
    }

    private fun updateProfile() {
        DialogUtils.showLoading(requireActivity())
        // password stays null unless the trimmed new password has at least 8 characters, which
        // the Save check has made sure of for any non-blank text. The text is sent untrimmed.
        var password: String? = null
        val newPassword = binding.etNewPassword.text.toString().trim()
        if (newPassword.length > 7) {
            password = binding.etNewPassword.text.toString()
        }
        // The language, the view model phone and the token must be non-null, or the `!!` throws.
        // The phone is passed in two argument positions. The name is trimmed but the email is not,
        // and password is null when no new password is set.
        updateRequest = ApiClient.apiEndpoint
            .updateProfileBasic(
                LocaleManager.getCurrentLanguage(requireContext())!!,
                profileViewModel.phone.value!!,
                profileViewModel.token.value!!,
                binding.etFname.text.toString().trim(),
                profileViewModel.phone.value!!,
                binding.etEmail.text.toString(),
                password
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { _: GeneralResponse? ->
                    DialogUtils.hideLoading()
                    // Results arrive on the main thread because of observeOn, so the views can be
                    // changed here directly.
                    DialogUtils.showDialog(
                        requireActivity(),
                        getString(R.string.profile_updated),
                        getString(R.string.profile_updated_message)
                    )
                    // Clearing the password fields runs the watchers. The row is hidden after
                    // that, so it ends up hidden even if a watcher showed it. The view model is
                    // then updated with the field text, so later checks compare against the saved
                    // values.
                    binding.etNewPassword.setText("")
                    binding.etConfirmPassword.setText("")
                    binding.layButton.visibility = View.GONE
                    profileViewModel.updateProfile(binding.etFname.text.toString(), binding.etEmail.text.toString())
                },
                { error: Throwable ->
                    DialogUtils.hideLoading()
                    // When the update fails, the fields and the button row are left as they were,
                    // so the user can tap Save again.
                    DialogUtils.showErrorAPI(
                        requireActivity(),
                        error
                    )
                }
            )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A save still running goes with the view, and so does its loading dialog.
        updateRequest?.dispose()
        DialogUtils.hideLoading(requireActivity())
        // The binding is released last, after the request has been disposed and the loading dialog
        // hidden. From here on the binding must not be read.
        _binding = null
    }
}
