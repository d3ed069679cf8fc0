package ch.slf.whiteriskmobile.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import ch.slf.whiteriskmobile.R

@Composable
fun CloseXButton(clicked: () -> Unit = {}) {
    // The content description lets accessibility services announce the icon as "close".
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = "close",
        modifier = Modifier
            .focusable()
            .clickable(onClick = clicked)
    )
}
