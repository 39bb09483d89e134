/*
 * Shows the service screen: a header with the user name, location and today's message, fed from
 * the activity-scoped MainViewModel, above a tabbed ViewPager of service pages. The host activity
 * must implement ServiceAction, which onAttach checks, and tapping the underlined name is
 * forwarded to it. The binding exists only between onCreateView and onDestroyView. Every observer
 * is tied to viewLifecycleOwner, so updates stop when the view is destroyed.
 * MainViewModel.featurePosition picks which tab is shown.
 */
package com.dralavik.customer.ui.service

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.dralavik.customer.R
import com.dralavik.customer.databinding.FragmentServiceBinding
import com.dralavik.customer.ui.main.MainViewModel

class ServiceFragment : Fragment() {

    /**
     * Throws if read outside the view's lifetime, so use it only between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentServiceBinding? = null

    /**
     * activityViewModels shares one MainViewModel with the host activity and its other fragments,
     * so values set elsewhere show up here.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    interface ServiceAction {
        fun onServiceProfileView()
    }

    private var mListener: ServiceAction? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentServiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // OR-ing the flag adds an underline while keeping the paint flags already set, marking the
        // name as tappable.
        binding.tvUsername.paintFlags = binding.tvUsername.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.tvUsername.setOnClickListener {
            mListener?.onServiceProfileView()
        }

        mainViewModel.userName
            .observe(viewLifecycleOwner, Observer {
                binding.tvUsername.text = it.toString()
            })

        mainViewModel.address
            .observe(viewLifecycleOwner, Observer {
                binding.tvLocation.text = it.toString()
            })

        mainViewModel.todayMessage
            .observe(viewLifecycleOwner, Observer {
                // Prefixes the message with the localized today string and a space, e.g. a message
                // of "Rain" becomes "Today Rain" if that string is "Today".
                binding.tvMessage.text = getString(R.string.today) + " " + it
            })

        // Create the adapter that will return a fragment for each service tab.
        val sectionsPagerAdapter = ServicePagerAdapter(this.requireContext(), childFragmentManager)

        // Set up the ViewPager with the sections adapter.
        binding.viewPager.adapter = sectionsPagerAdapter
        // Tab labels come from the adapter's getPageTitle.
        binding.tabs.setupWithViewPager(binding.viewPager)

        mainViewModel.featurePosition
            .observe(viewLifecycleOwner, Observer {
                // The value is a page index into the adapter, so 0 selects the first tab.
                binding.viewPager.currentItem = it
            })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast when the fragment is attached if the host cannot receive profile clicks.
        if (context is ServiceAction) {
            mListener = context
        } else {
            throw RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference stops the detached fragment from holding on to the activity.
        mListener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view hierarchy is gone, but the fragment may live on, for example on the back stack.
        _binding = null
    }
}
