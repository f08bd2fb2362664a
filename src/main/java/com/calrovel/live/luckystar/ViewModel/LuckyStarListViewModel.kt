/*
 * An empty view model for the lucky star list, built on BaseViewModel.
 */
package com.calrovel.live.luckystar.ViewModel

import android.app.Application

import com.quararen.frame.mvvm.architecture.BaseViewModel

class LuckyStarListViewModel(application: Application) :BaseViewModel(application)
