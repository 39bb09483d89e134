/*
 * Shows the user's cars from the ProfileViewModel shared with the activity and opens
 * AddCarActivity to add one. onViewCreated observes carList and then asks the view model to load
 * the cars. Each state it emits toggles the spinner and the empty text and replaces the list
 * adapter. A RESULT_OK from AddCarActivity triggers another load, which reaches the list through
 * the same observer.
 */
package com.dralavik.customer.ui.profile.car

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.dralavik.customer.databinding.FragmentProfileCarBinding
import com.dralavik.customer.ui.profile.ProfileViewModel

class CarFragment : Fragment() {

    /**
     * Set to null in onDestroyView so the fragment does not keep the destroyed view tree.
     */
    private var _binding: FragmentProfileCarBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    companion object {
        private const val ARG_SECTION_NUMBER = "section_number"
        @JvmStatic
        fun newInstance(sectionNumber: Int): CarFragment {
            return CarFragment().apply {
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
        _binding = FragmentProfileCarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, before
        // _binding is cleared.
        profileViewModel.carList.observe(viewLifecycleOwner, { carList ->
            if (carList.isLoading) {
                binding.loading.visibility = View.VISIBLE
                binding.empty.visibility = View.GONE
            } else {
                binding.loading.visibility = View.GONE
                // The empty text shows only when loading has ended and the list has no cars.
                binding.empty.visibility = if (carList.list.isEmpty()) View.VISIBLE else View.GONE
            }
            // A new adapter is set on every emission, loading states included, so the rows always
            // match the list the latest state carries.
            binding.recyclerView.adapter = CarAdapter(ArrayList(carList.list))
        })

        // Request code 100 is matched in onActivityResult.
        binding.btnAdd.setOnClickListener {
            startActivityForResult(Intent(requireActivity(), AddCarActivity::class.java), 100)
        }

        // Runs on every onViewCreated, so the cars are fetched again each time the view is
        // rebuilt.
        profileViewModel.getUserCar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // AddCarActivity answers RESULT_OK only once the car is saved, so the list is fetched again.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            profileViewModel.getUserCar()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
