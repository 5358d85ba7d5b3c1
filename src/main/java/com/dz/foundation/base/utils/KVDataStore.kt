/*
 * Keeps small typed settings in one Preferences DataStore file behind a process-wide in-memory
 * map. Writes made through setValue update the map at once, and a background coroutine on the IO
 * dispatcher writes them to disk. Reads check the map first and otherwise block until a typed flow
 * from DzPreferenceDataStore emits its first value. The flow and save helpers pick the preferences
 * key type from the runtime class of the default or the value, so only Double, Float, Int, Long,
 * Boolean and String reach the file.
 */
package com.dz.foundation.base.utils

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.dz.foundation.base.module.AppModule
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class KVDataStore {
    companion object {
        /**
         * Holds only values passed to setValue in this process; getValue never adds to it, so
         * repeated reads of a key that was never set go back to the DataStore each time.
         */
        private val cache = mutableMapOf<String, Any>()

        /**
         * Example: with nothing cached or stored, getValue("k", 0) picks readIntFlow, the first
         * emitted Preferences has no int key "k", so the flow yields 0 and that is returned. A
         * default whose type readFlow does not handle makes this throw IllegalArgumentException
         * before any read.
         */
        fun <T> getValue(key: String, default: T): T {
            @Suppress("UNCHECKED_CAST")
            return cache[key] as T? ?: run {
                var result: T? = default
                val data = DzPreferenceDataStore.readFlow(key, default)
                // Blocks the caller until the first stored value has been read
                runBlocking {
                    data.first()?.let { result = it }
                }
                result ?: default
            }
        }

        /**
         * The map is updated before the write is launched, so a getValue right after this call
         * sees the new value even though the file write has not finished. A null value leaves any
         * earlier cached entry in place.
         */
        fun setValue(key: String, value: Any?) {
            if (value != null) {
                cache[key] = value
            }

            GlobalScope.launch(Dispatchers.IO) {
                DzPreferenceDataStore.saveValue(key, value)
            }
        }

        /**
         * The map is emptied at once while the file is cleared later in a background coroutine, so
         * a cache miss in between can still read the old stored value.
         */
        fun clear2() {
            cache.clear()

            DzPreferenceDataStore.clearAll()
        }

        fun preload() {
            DzPreferenceDataStore.preload()
        }

        fun init() = preload()
    }

    object DzPreferenceDataStore {
        /**
         * One DataStore instance for the file; the produceFile lambda runs on first access, so
         * AppModule.INSTANCE.application must be available before any read or write.
         */
        private val dataStore: DataStore<Preferences> =
            PreferenceDataStoreFactory.create(
                produceFile = {
                    File(AppModule.INSTANCE.application.filesDir, "dz.datastore.preferences_pb")
                }
            )

        /**
         * Emits the value stored under a boolean key of this name, or defaultValue when it is
         * absent, each time the file's data is emitted.
         */
        fun readBooleanFlow(key: String, defaultValue: Boolean) =
            dataStore.data
                .catch {
                    // Every read flow follows this pattern: an IOException while reading is
                    // printed and replaced by empty Preferences, so every key reads as its
                    // default, while any other exception reaches the collector.
                    if (it is IOException) {
                        it.printStackTrace()
                        emit(emptyPreferences())
                    } else {
                        throw it
                    }
                }
                .map { preference ->
                    val result = preference[booleanPreferencesKey(key)] ?: defaultValue
                    result
                }

        fun readDoubleFlow(key: String, defaultValue: Double) =
            dataStore.data
                .catch {
                    if (it is IOException) {
                        it.printStackTrace()
                        emit(emptyPreferences())
                    } else {
                        throw it
                    }
                }
                .map { preference ->
                    val result = preference[doublePreferencesKey(key)] ?: defaultValue
                    result
                }

        fun readFloatFlow(key: String, defaultValue: Float) =
            dataStore.data
                .catch {
                    if (it is IOException) {
                        it.printStackTrace()
                        emit(emptyPreferences())
                    } else {
                        throw it
                    }
                }
                .map { preference ->
                    val result = preference[floatPreferencesKey(key)] ?: defaultValue
                    result
                }

        fun readIntFlow(key: String, defaultValue: Int) = dataStore.data
            .catch {
                if (it is IOException) {
                    it.printStackTrace()
                    emit(emptyPreferences())
                } else {
                    throw it
                }
            }
            .map { preference ->
                val result = preference[intPreferencesKey(key)] ?: defaultValue
                result
            }

        fun readLongFlow(key: String, defaultValue: Long) = dataStore.data
            .catch {
                if (it is IOException) {
                    it.printStackTrace()
                    emit(emptyPreferences())
                } else {
                    throw it
                }
            }
            .map { preference ->
                val result = preference[longPreferencesKey(key)] ?: defaultValue
                result
            }

        fun readStringFlow(key: String, defaultValue: String) =
            dataStore.data
                .catch {
                    if (it is IOException) {
                        it.printStackTrace()
                        emit(emptyPreferences())
                    } else {
                        throw it
                    }
                }
                .map { preference ->
                    val result = preference[stringPreferencesKey(key)] ?: defaultValue
                    result
                }

        /**
         * Chooses the flow from the runtime class of defaultValue, not from T; a null default or
         * any other type falls to the else branch and throws. The casts to Flow<T> are unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> readFlow(key: String, defaultValue: T) = when(defaultValue) {
            is Double -> readDoubleFlow(key, defaultValue) as Flow<T>
            is Float -> readFloatFlow(key, defaultValue) as Flow<T>
            is Int -> readIntFlow(key, defaultValue) as Flow<T>
            is Long -> readLongFlow(key, defaultValue) as Flow<T>
            is Boolean -> readBooleanFlow(key, defaultValue) as Flow<T>
            is String -> readStringFlow(key, defaultValue) as Flow<T>
            else -> throw IllegalArgumentException("This type can be saved into DataStore")
        }

        /**
         * Dispatches on the runtime class of value the same way readFlow does; anything else,
         * including null, throws IllegalArgumentException in the calling coroutine.
         */
        suspend fun <T> saveValue(key: String, value: T) {
            when (value) {
                is Double -> saveDoubleData(key, value)
                is Float -> saveFloatData(key, value)
                is Int -> saveIntData(key, value)
                is Long -> saveLongData(key, value)
                is Boolean -> saveBooleanData(key, value)
                is String -> saveStringData(key, value)
                else -> throw IllegalArgumentException("This type can be saved into DataStore")
            }
        }

        /**
         * Returns before the clear runs; the edit happens later on the IO dispatcher.
         */
        fun clearAll() {
            GlobalScope.launch(Dispatchers.IO) {
                dataStore.edit {
                    it.clear()
                }
            }
        }

        /**
         * Each save call is its own edit transaction that suspends until DataStore has written the
         * change.
         */
        suspend fun saveBooleanData(key: String, value: Boolean) {
            dataStore.edit { preferences ->
                preferences[booleanPreferencesKey(key)] = value
            }
        }

        suspend fun saveDoubleData(key: String, value: Double) {
            dataStore.edit { preferences ->
                preferences[doublePreferencesKey(key)] = value
            }
        }

        suspend fun saveFloatData(key: String, value: Float) {
            dataStore.edit { preferences ->
                preferences[floatPreferencesKey(key)] = value
            }
        }

        suspend fun saveIntData(key: String, value: Int) {
            dataStore.edit { preferences ->
                preferences[intPreferencesKey(key)] = value
            }
        }

        suspend fun saveLongData(key: String, value: Long) {
            dataStore.edit { preferences ->
                preferences[longPreferencesKey(key)] = value
            }
        }

        suspend fun saveStringData(key: String, value: String) {
            dataStore.edit { preferences ->
                preferences[stringPreferencesKey(key)] = value
            }
        }

        /**
         * Collects and discards the first emission, which makes DataStore read the file on the IO
         * dispatcher ahead of the first getValue.
         */
        fun preload() {
            GlobalScope.launch(Dispatchers.IO) {
                dataStore.data.first()
            }
        }
    }
}
