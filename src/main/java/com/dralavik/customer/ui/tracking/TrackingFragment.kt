/*
 * Lists the customer's orders from the activity-shared TrackingViewModel. onViewCreated sets up
 * the list and pull-to-refresh, observes the loading flag, then starts a load. When loading ends,
 * the observer reads the order list and shows either the empty state or a fresh ActivityAdapter.
 * The adapter reports taps as a type string: "view" opens OrderDetailActivity with the order as
 * JSON, and "call" opens the dialer.
 */
package com.dralavik.customer.ui.tracking

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.dralavik.customer.R
import com.dralavik.customer.databinding.FragmentTrackingBinding
import com.dralavik.customer.ui.tracking.adapter.ActivityAdapter
import com.dralavik.customer.ui.tracking.detail.OrderDetailActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.gson.Gson

class TrackingFragment : Fragment(), OnMapReadyCallback {

    private var _binding: FragmentTrackingBinding? = null

    private var mMap: GoogleMap? = null
    var isRefresh = false

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * Activity-scoped, so the loaded orders outlive this fragment's view.
     */
    private val trackingViewModel: TrackingViewModel by activityViewModels()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentTrackingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        // A pull marks the load as a refresh so only the swipe spinner shows, not the full-screen
        // loader.
        binding.refreshLayout.setOnRefreshListener {
            isRefresh = true
            trackingViewModel.getOrderHistory()
        }

        // Tied to viewLifecycleOwner, so callbacks stop once the view and its binding are gone.
        trackingViewModel.isLoading().observe(viewLifecycleOwner, { isLoading ->
            if (isLoading) {
                if (!isRefresh) {
                    binding.loading.visibility = View.VISIBLE
                }
            } else {
                // The pull is over, so a later load shows the full-screen loader again.
                isRefresh = false
                binding.refreshLayout.isRefreshing = false
                binding.loading.visibility = View.GONE
                // Each load first resets the list to empty and an error leaves it that way, so a
                // failed load also shows the empty state.
                if (trackingViewModel.getOrder().value == null || trackingViewModel.getOrder().value?.isEmpty() == true) {
                    binding.empty.visibility = View.VISIBLE
                    binding.iStep.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_step6_empty))
                } else {
                    binding.empty.visibility = View.GONE
                    binding.iStep.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_step6_empty))
                    // The null case was handled above, so the value is non-null here; it is copied
                    // into a new ArrayList.
                    val adapter = ActivityAdapter(ArrayList(trackingViewModel.getOrder().value!!)) { type, orderModel ->
                        if (type == "view") {
                            val intent = Intent(requireActivity(), OrderDetailActivity::class.java)
                            intent.putExtra("model", Gson().toJson(orderModel))
                            intent.putExtra("load_detail", true)
                            startActivity(intent)
                        } else if (type == "call") {
                            // ACTION_DIAL only opens the dialer; if startActivity throws, for
                            // example when no app handles the intent, a toast is shown.
                            try {
                                val callIntent = Intent(Intent.ACTION_DIAL)
                                // Picks assigned_to when it is set, otherwise branch; a set
                                // assigned_to without a phone does not fall back to the branch
                                // phone.
                                callIntent.data = Uri.parse("tel:" + ((orderModel.assigned_to ?: orderModel.branch)?.phone ?: ""))
                                startActivity(callIntent)
                            } catch (e: Exception) {
                                Toast.makeText(requireContext(), "Unable to call, please try again.", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    binding.recyclerView.adapter = adapter
                }
            }
        })

        // Runs on each view creation, so coming back to this screen reloads the orders.
        trackingViewModel.getOrderHistory()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mMap != null) {
            mMap?.clear()
            mMap = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
