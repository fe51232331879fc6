/*
 * Draws a product's configuration choices in the product sheet: the type pack, each base pack and
 * the add-ons, all through one private PackOptions that renders a collapsible header and one line
 * per option. The selection is not held here. Each pack's picked option ids live in the view
 * model's selectedOptions map, keyed by pack id, and a tap goes to selectOption, which also
 * recomputes the price. Type and base packs are marked required, while add-ons never show the
 * required error.
 */
package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrivo.express_store_details.domain.models.ProductConfigurationOptionsModel
import com.melrivo.express_store_details.domain.models.ProductModel
import com.melrivo.express_store_details.domain.models.ProductTypePacksModel

/** The product's type pack: one option to pick (required). */
@Composable
fun ProductTypePacksConfiguration(
    viewModel: ProductDetailsViewModel,
    product: ProductModel,
    typePacks: ProductConfigurationOptionsModel,
    showRequiredError: Boolean,
) {
    // Nothing is drawn when the options have no type pack.
    typePacks.typePacks?.let { PackOptions(viewModel, it, typePacks, required = true, showRequiredError) }
}

/** The product's base packs: one option to pick in each (required). */
@Composable
fun ProductBasePacksConfiguration(
    viewModel: ProductDetailsViewModel,
    basePacks: ProductConfigurationOptionsModel,
    basePacksConfigurationError: Boolean,
) {
    // All base packs share one error flag, but each pack shows the error only while its own
    // selection is empty.
    basePacks.basePacks.forEach { PackOptions(viewModel, it, basePacks, required = true, basePacksConfigurationError) }
}

/** The product's add-ons: any of them, each adding its price. */
@Composable
fun ProductAddonsConfiguration(model: ProductDetailsViewModel, configurationOptions: ProductConfigurationOptionsModel) {
    configurationOptions.addons?.let { PackOptions(model, it, configurationOptions, required = false, showRequiredError = false) }
}

/** One pack's options under its expandable header; a required pack left empty shows its error when asked. */
@Composable
private fun PackOptions(
    model: ProductDetailsViewModel,
    pack: ProductTypePacksModel,
    options: ProductConfigurationOptionsModel,
    required: Boolean,
    showRequiredError: Boolean,
) {
    // A pack with no options draws nothing, and missingRequiredPacks skips such packs as well, so
    // they never block adding.
    if (pack.options.isEmpty()) return
    // Each pack starts expanded; the pack.id key makes a different pack in this slot start fresh.
    var expanded by remember(pack.id) { mutableStateOf(true) }
    // Takes from the model's map the same MutableState that selectOption writes, creating it if it
    // is absent, so a tap recomposes this pack.
    val selected = remember(pack.id) { model.selectedOptions.getOrPut(pack.id) { mutableStateOf(emptySet()) } }
    ExpandableOptionHeader(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        title = pack.name,
        description = pack.description.ifBlank { null },
        showRequired = required,
        showRequiredError = showRequiredError && selected.value.isEmpty(),
        expanded = expanded,
        onExpandedChange = { expanded = it },
    ) {
        Column {
            // Options keep the order asPacksModel left them in, after it dropped those with
            // visibility 0.
            pack.options.forEach { option ->
                OptionLine(
                    isSelected = option.id in selected.value,
                    isSingle = pack.isSingle,
                    enabled = true,
                    name = option.name,
                    price = option.price,
                    currency = options.currency,
                    onSelected = { model.selectOption(pack, option) },
                )
            }
        }
    }
}
