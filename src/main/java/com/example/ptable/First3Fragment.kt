/*
 * Fragment that inflates its view binding and navigates to Second3Fragment through the nav graph
 * action when buttonFirst is clicked. The binding exists only from onCreateView until
 * onDestroyView; the non-null binding getter throws outside that window, and clearing it in
 * onDestroyView stops the fragment from holding its destroyed view.
 */
package com.example.ptable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.example.ptable.databinding.FragmentFirst3Binding

class First3Fragment : Fragment() {

    private var _binding: FragmentFirst3Binding? = null

    /**
     * Non-null view of _binding; valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFirst3Binding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonFirst.setOnClickListener {
            findNavController().navigate(R.id.action_First3Fragment_to_Second3Fragment)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
