package datastore

import kotlinx.coroutines.flow.FlowCollector

class UnwrapCollector(private val delegate: FlowCollector<Any?>) :
    FlowCollector<Message<Any?>> {

    override suspend fun emit(value: Message<Any?>) {
        // The trailing let turns this when into an expression, so the compiler rejects it if any
        // Message subtype goes unhandled.
        when (value) {
            is Message.Error -> throw value.throwable
            is Message.Close<Any?> -> throw value.throwable
            is Message.Update -> delegate.emit(value.state)
            is Message.Uninitialized -> error(
                "This is a bug in DataStore. Please file a bug at: " +
                    "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
            )
        }.let {}
    }
}
