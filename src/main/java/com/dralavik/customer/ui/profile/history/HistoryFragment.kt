/*
 * Lists the user's past orders from the ProfileViewModel shared with the activity and opens
 * OrderDetailActivity for the tapped one. It observes the view model's isLoading flag, not the
 * orders themselves. When loading ends, it reads the current order value and rebuilds the adapter
 * from it. onViewCreated starts the fetch with getOrderHistory only after the observer is in
 * place.
 */
package com.dralavik.customer.ui.profile.history

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.dralavik.customer.databinding.FragmentProfileHistoryBinding
import com.dralavik.customer.ui.profile.ProfileViewModel
import com.dralavik.customer.ui.tracking.detail.OrderDetailActivity
import com.google.gson.Gson

class HistoryFragment : Fragment() {

    /**
     * Set to null in onDestroyView so the fragment does not keep the destroyed view tree.
     */
    private var _binding: FragmentProfileHistoryBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    companion object {
        private const val ARG_SECTION_NUMBER = "section_number"
        @JvmStatic
        fun newInstance(sectionNumber: Int): HistoryFragment {
            return HistoryFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SECTION_NUMBER, sectionNumber)
                }
            }
        }
    }

    /**
     * Shared with ProfileActivity and its other pages.
     */
    private val profileViewModel by activityViewModels<ProfileViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        // viewLifecycleOwner stops delivery once the view is destroyed, so binding is never read
        // after _binding is cleared.
        profileViewModel.isLoading.observe(viewLifecycleOwner, { isLoading ->
            if (isLoading) {
                binding.loading.visibility = View.VISIBLE
                binding.empty.visibility = View.GONE
            } else {
                binding.loading.visibility = View.GONE
                // The orders are read at the moment loading ends, so they reach the list only if
                // the view model sets order before isLoading turns false.
                val orders = profileViewModel.order.value
                // An empty list, or a failed request, shows the empty text instead of rows.
                binding.empty.visibility = if (orders.isNullOrEmpty()) View.VISIBLE else View.GONE
                // A null value becomes an empty list, which gives an adapter with no rows.
                binding.recyclerView.adapter = HistoryAdapter(ArrayList(orders ?: arrayListOf())) { orderModel ->
                    val intent = Intent(requireActivity(), OrderDetailActivity::class.java)
                    // The order crosses to the detail screen as JSON under "model".
                    intent.putExtra("model", Gson().toJson(orderModel))
                    intent.putExtra("load_detail", true)
                    // Started without a request code, so nothing comes back to this fragment and
                    // the list is not reloaded on return.
                    startActivity(intent)
                }
            }
        })

        // Runs on every onViewCreated, so the history is fetched again each time the view is
        // rebuilt.
        profileViewModel.getOrderHistory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
