package client

// The config's current-client use case (am.CardsRepository) under the name the cards screen and
// the Google sign-in repository take it by.
typealias CardsRepository = am.CardsRepository
