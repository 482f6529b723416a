package app.content.repository

import app.video.model.AggregateCategoryEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Uses cached categories, falling back to remote when the list is empty.
 */
class StudioCategoriesCollector(
    private val collector: FlowCollector<List<AggregateCategoryEntity>>,
    private val repository: VirtualWellnessRepositoryImpl,
    private val categories: List<String>
) : FlowCollector<List<AggregateCategoryEntity>> {
    override suspend fun emit(value: List<AggregateCategoryEntity>) {
        val result = if (value.isEmpty()) {
            repository.getRemoteStudioCategories(categories)
        } else {
            value
        }
        collector.emit(result)
    }
}
