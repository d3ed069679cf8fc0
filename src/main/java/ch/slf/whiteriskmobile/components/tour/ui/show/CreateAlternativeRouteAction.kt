/*
 * Adapts a route-type callback into a no-argument action that always requests an alternative
 * route.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import ch.evlalix.whiteriskmobileapiclient.model.NewRoute

internal class CreateAlternativeRouteAction(
    private val onCreateRouteClicked: (NewRoute.RouteTypeEnum) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onCreateRouteClicked(NewRoute.RouteTypeEnum.ALTERNATIVE)
    }
}
