package com.example.ptable

import androidx.fragment.app.Fragment

/** The destination of First3Fragment's button in nav_graph3. */
class Second3Fragment : Fragment()
