package paging

import p8.h1_2

interface RemoteMediator<Key : Any, Value : Any> : RemoteMediatorBase<Key, Value> {

    /**
     * Decides once whether the initial refresh is launched or skipped.
     */
    suspend fun initialize(): InitialRefreshAction

    fun getState(): h1_2
}
