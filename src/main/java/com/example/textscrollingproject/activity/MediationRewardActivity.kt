/*
 * Shows the activity_mediation_reward layout and does nothing else. It keeps no state, returns no
 * result, and leaves through the default Back handling.
 */
package com.example.textscrollingproject.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.textscrollingproject.R

/**
 * Where the reward ad would play. The reward-ad network is an ad service that is not rebuilt here:
 * the layout shows a plain placeholder, and Back returns.
 */
class MediationRewardActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mediation_reward)
    }
}
