/*
 * Shows the subscription purchase screen. onCreate styles a collapsing toolbar with a white title,
 * then observes the billing data source's per-product flows to show the monthly and yearly prices,
 * and marks each plan's layout as selected when that product is purchased. The submit button
 * starts the view model's billing flow. It is enabled unless observeBeans emits true, and shown
 * only once iabBeans is non-null. A subscription check starts on the IO dispatcher at the end of
 * onCreate, and the Up button finishes the activity.
 */
package com.dradenex.ixvetix.ui.purchase

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem

import androidx.activity.viewModels
import app.base.HiltActivity
import androidx.core.view.isVisible
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope

import com.dradenex.ixvetix.R

import dagger.hilt.android.AndroidEntryPoint

import databinding.PicturePlayDialogBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SubscribeActivity : HiltActivity(17) {

    private lateinit var binding: PicturePlayDialogBinding
    private val viewModel: PurchaseViewModel by viewModels()

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PicturePlayDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarTop)
        // setSupportActionBar has just installed the toolbar, so supportActionBar is non-null for
        // these three calls.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setTitle(R.string.update_plan)
        binding.toolbarLayout.setExpandedTitleColor(Color.WHITE)
        binding.toolbarLayout.setCollapsedTitleTextColor(Color.WHITE)
        binding.toolbarLayout.expandedTitleGravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

        // Title, price and icon of the monthly plan; only the price is shown
        val monthlyRepository = viewModel.repository
        val monthlyTitleRes = PurchaseViewModel.titleResIds["monthly"]
        val monthlyProducts = monthlyRepository.billingDataSource.productFlows
        // The !! throws NullPointerException and aborts onCreate if productFlows has no "monthly"
        // entry.
        val monthlyTitle = monthlyProducts["monthly"]!!.map { it.title }.asLiveData()
        val monthlyPrice = monthlyProducts["monthly"]!!.map { it.price }.asLiveData()
        val monthlyIconRes = PurchaseViewModel.iconResIds["monthly"]!!
        // The activity is the lifecycle owner, so price updates stop when it is destroyed.
        monthlyPrice.observe(this) { price ->
            binding.monthlyPriceView.text = price
        }

        // Title, price and icon of the yearly plan; only the price is shown
        val yearlyRepository = viewModel.repository
        val yearlyTitleRes = PurchaseViewModel.titleResIds["yearly"]
        val yearlyProducts = yearlyRepository.billingDataSource.productFlows
        val yearlyTitle = yearlyProducts["yearly"]!!.map { it.title }.asLiveData()
        val yearlyPrice = yearlyProducts["yearly"]!!.map { it.price }.asLiveData()
        val yearlyIconRes = PurchaseViewModel.iconResIds["yearly"]!!
        yearlyPrice.observe(this) { price ->
            binding.yearPriceView.text = price
        }

        binding.submitView.setOnClickListener {
            viewModel.launchBillingFlow(this)
        }
        // A null details value or a null isPurchased both compare unequal to true, so the layout
        // stays unselected until a purchase is confirmed.
        viewModel.observeProduct("monthly").observe(this) { details ->
            binding.monthlyLayout.isSelected = details?.isPurchased == true
        }
        viewModel.observeProduct("yearly").observe(this) { details ->
            binding.yearLayout.isSelected = details?.isPurchased == true
        }

        viewModel.observeBeans().observe(this) {
            // Only an explicit true disables the button, so null and false both leave it enabled.
            binding.submitView.isEnabled = it != true
        }
        // The button stays hidden while iabBeans holds null and appears on the first non-null
        // value.
        viewModel.repository.billingDataSource.iabBeans.asStateFlow().asLiveData().observe(this) { iabBeans ->
            binding.submitView.isVisible = iabBeans != null
        }
        // The check runs off the main thread, and lifecycleScope cancels it if the activity is
        // destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.checkSubscription()
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // android.R.id.home is the Up arrow enabled in onCreate, and super's result is still
            // returned.
            android.R.id.home -> {
                this.finish()
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }

}
