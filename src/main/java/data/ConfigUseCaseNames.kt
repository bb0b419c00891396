package data

// The config's current-client use case (am.CardsRepository) under the name the worklog module
// passes it by.
typealias CardsRepository = am.CardsRepository
