package com.dralavik.customer.ui.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dralavik.customer.databinding.FragmentServiceFlatTyreBinding

/**
 * Page for every service tab other than car battery. No API stands behind these services yet, so
 * its layout only shows a coming-soon text.
 */
class SrvFlatTyreFragment : Fragment() {

    companion object {
        private const val ARG_SECTION_NUMBER = "section_number"
        @JvmStatic
        fun newInstance(sectionNumber: Int): SrvFlatTyreFragment {
            return SrvFlatTyreFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SECTION_NUMBER, sectionNumber)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentServiceFlatTyreBinding.inflate(inflater, container, false).root
    }
}
