/*
 * Shows the signed-in user's name, a daily message and a location, each read from the ViewModel
 * shared with the host activity. It also builds an auto-advancing banner pager with a page
 * indicator and a horizontal feature list. Profile and feature clicks go to the host activity
 * through HomeAction. A Timer posts the banner step to the main thread, and the view binding is
 * cleared when the view is destroyed.
 */
package com.dralavik.customer.ui.home

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dralavik.customer.R
import com.dralavik.customer.databinding.FragmentHomeBinding
import com.dralavik.customer.ui.home.adapter.FeatureBannerAdapter
import com.dralavik.customer.ui.home.adapter.HomeBannerAdapter
import com.dralavik.customer.ui.main.MainViewModel
import com.dralavik.customer.util.ItemUtil
import java.util.Timer
import java.util.TimerTask

class HomeFragment : Fragment() {

    /**
     * Scoped to the activity, so this instance is shared with the host and with other fragments of
     * that activity.
     */
    private val mainViewModel by activityViewModels<MainViewModel>()
    private var bannerTimer: TimerTask? = null
    /**
     * Index of the next banner page to show; updateBanner wraps it back to 0 when it reaches 4.
     */
    private var currentPage = 0
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    private val bannerHandler = Handler()
    private var _binding: FragmentHomeBinding? = null
    /**
     * Null from onDestroyView until the next onCreateView, so late callbacks must check it.
     */
    private val binding get() = _binding
    private var mListener: HomeAction? = null

    interface HomeAction {
        fun onHomeFeatureView()
        fun onHomeProfileView()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
    }

    private fun initialize(){
        // ORs the underline flag into the existing flags, so the other paint flags are kept.
        binding?.tvUsername?.paintFlags = binding?.tvUsername?.paintFlags!! or Paint.UNDERLINE_TEXT_FLAG

        binding?.tvUsername?.setOnClickListener {
            mListener?.onHomeProfileView()
        }
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, and
        // each new view registers them again.
        mainViewModel.userName.observe(viewLifecycleOwner) {
            binding!!.tvUsername.text = it.toString()
        }
        mainViewModel.todayMessage.observe(viewLifecycleOwner) {
            binding!!.tvMessage.text = requireContext().getString(R.string.today)+" "+it
        }
        mainViewModel.address.observe(viewLifecycleOwner) {
            binding!!.tvLocation.text = it.toString()
        }


        //banner view pager
        val viewPagerAdapter = HomeBannerAdapter(ItemUtil.getHomeBanner())
        binding!!.homeBanner.adapter = viewPagerAdapter

        // rounded-rect indicator style
        binding!!.indicatorView.setIndicatorStyle(4)
        binding!!.indicatorView.setSliderColor(Color.parseColor("#999999"), Color.parseColor("#95D600"))
        binding!!.indicatorView.setSliderHeight(resources.getDimension(R.dimen.indicator_height))
        binding!!.indicatorView.setupWithViewPager(binding!!.homeBanner)

        //Feature banner
        val adapterFeature = FeatureBannerAdapter(ItemUtil.getFeatures(requireContext())){ pos ->
            mainViewModel.setFeaturePosition(pos)
            mListener?.onHomeFeatureView()
        }

        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding!!.featureBanner.layoutManager = layoutManager
        binding!!.featureBanner.adapter = adapterFeature

        //flip the home banner every 3.5 seconds

        bannerTimer = object : TimerTask() {
            override fun run() {
                //advance the banner on the main thread through the handler
                bannerHandler.post(updateBanner)
            }
        }
        // First run is after 3500 ms, then every 3500 ms on the Timer's own background thread,
        // which is why run only posts to the handler.
        Timer().schedule(bannerTimer!!, 3500, 3500)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host that does not implement HomeAction fails here, at attach time.
        if (context is HomeAction) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
        // TimerTask.cancel may also run in onDestroyView and onDestroy; later calls have no
        // further effect.
        bannerTimer?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view starts its own timer, so this one's stops with its view.
        bannerTimer?.cancel()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        bannerTimer?.cancel()
    }

    /**
     * Post-increment shows the page, then advances it. From 0 it shows pages 0, 1, 2 and 3, and
     * the next run resets to 0. When the binding is null, currentPage is left unchanged.
     */
    val updateBanner = Runnable {
        if (currentPage == 4) currentPage = 0
        if (binding != null) binding!!.homeBanner.setCurrentItem(currentPage++, true)
    }
}
