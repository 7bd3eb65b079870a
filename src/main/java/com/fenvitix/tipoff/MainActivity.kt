package com.fenvitix.tipoff

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat

class MainActivity : ComponentActivity() {

    /**
     * Created on first access, inside setContent.
     */
    private val api by lazy {
        WholesomeApi("https://backend.example/")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Runs after enableEdgeToEdge so its default icon choice is replaced with light status-bar
        // icons.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        setContent {
            TipoffApp(api)
        }
    }
}
