package com.dralavik.customer.ui.bmall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dralavik.customer.databinding.FragmentBmallBinding

/**
 * No API stands behind this tab yet, so its layout only shows a coming-soon text.
 */
class BMallFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentBmallBinding.inflate(inflater, container, false).root
    }
}
