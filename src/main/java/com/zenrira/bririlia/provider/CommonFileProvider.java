/*
 * Empty subclass of the androidx FileProvider, so it behaves exactly as FileProvider does.
 */
package com.zenrira.bririlia.provider;

import androidx.core.content.FileProvider;

public class CommonFileProvider extends FileProvider {
}
