package bm

// The domain's names for the config models of package model.
typealias AppConfig = model.ConfigApp
typealias Decoration = model.Decoration
typealias Language = model.Language
