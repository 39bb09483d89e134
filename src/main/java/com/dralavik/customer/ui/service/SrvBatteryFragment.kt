/*
 * Battery service page. Each of its two buttons records a type string and asks for location
 * permission, and the Permission callback then reports that type to the host through
 * BatteryAction. mType is state shared between the clicks and the callback, so the callback sends
 * whichever button was pressed last. The host activity must implement BatteryAction, which
 * onAttach checks.
 */
package com.dralavik.customer.ui.service

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dralavik.customer.databinding.FragmentServiceBatteryBinding
import com.dralavik.customer.util.Permission

class SrvBatteryFragment : Fragment() {

    private val binding get() = _binding!!
    private var _binding: FragmentServiceBatteryBinding? = null

    interface BatteryAction {
        fun onBatteryFeatureClick(type: String)
    }

    private var mListener: BatteryAction? = null
    /**
     * Created in onViewCreated, because it needs a context. Reading it earlier throws.
     */
    private lateinit var permission: Permission

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentServiceBatteryBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Stays empty until a button is clicked. The location callback reads it.
     */
    private var mType = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        permission = Permission(requireContext())
        // Registered before either button can call requestLocation, so the callback is in place
        // when Permission reports back.
        permission.setLocationCallback {
            mListener?.onBatteryFeatureClick(mType)
        }

        binding.battery.setOnClickListener {
            mType = "battery"
            // The type is set before the request so that the callback sends the matching value.
            permission.requestLocation()
        }

        binding.jumpstart.setOnClickListener {
            mType = "jump"
            permission.requestLocation()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BatteryAction) {
            mListener = context
        } else {
            // Fails at attach time if the host cannot receive feature clicks.
            throw RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Releases the activity so the detached fragment does not keep it alive.
        mListener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {

        // the fragment initialization parameter
        private const val ARG_SECTION_NUMBER = "section_number"

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        @JvmStatic
        fun newInstance(sectionNumber: Int): SrvBatteryFragment {
            // The arguments Bundle is kept when the FragmentManager recreates the fragment through
            // its no-argument constructor, unlike constructor parameters.
            return SrvBatteryFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SECTION_NUMBER, sectionNumber)
                }
            }
        }
    }
}
