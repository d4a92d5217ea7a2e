/*
 * Lazily binds a fragment's view through the binding class's static bind(View), called by
 * reflection on first read, and caches the result. An observer on every view lifecycle the
 * fragment creates clears the cache when that view is destroyed, so the next read binds the new
 * view.
 */
package ru.sybetra.smarthome.helpers.baseFragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The ViewBinding of a fragment's view, bound on first use through the binding class's static
 * `bind(View)` and dropped when the view is destroyed.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    bindingClass: Class<T>,
    private val fragment: Fragment
) : ReadWriteProperty<Fragment, T> {

    /**
     * Looked up once; a class without a static bind(View) throws here, at construction.
     */
    private val bindMethod = bindingClass.getMethod("bind", View::class.java)
    private var binding: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Each new view lifecycle gets its own observer, so the cache clears after every
                // view destruction, not only the first.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewOwner ->
                    viewOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            binding = null
                        }
                    })
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        // requireView throws if read before the view exists or after it is destroyed.
        @Suppress("UNCHECKED_CAST")
        return (bindMethod.invoke(null, thisRef.requireView()) as T).also { binding = it }
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        binding = value
    }
}
